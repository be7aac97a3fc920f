package app.function;

import app.util.Function;

/**
 * Interface implemented by all classes that represent functions with one argument. <br>
 */
public interface OneArgFunction<P1, R> extends Function<R> {

}
