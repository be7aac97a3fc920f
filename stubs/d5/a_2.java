// Stand-in for Firebase's data snapshot (not served by any registry): a.c is the node.
package d5;

import i5.Node;

public class a_2 {
    /** The indexed node; c is the node itself. */
    public static class Indexed {
        public final Node c;

        public Indexed(Node node) {
            this.c = node;
        }
    }

    public final Indexed a;

    public a_2(Node node) {
        this.a = new Indexed(node);
    }
}
