package app.function;

import app.util.Function;

/**
 * Interface implemented by all classes that represent functions with two arguments.<br>
 */
public interface TwoArgFunction<P1, P2, R> extends Function<R> {

}
