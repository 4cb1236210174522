// Stand-in for the JSON library's syntax exception (unchecked).
package c.c.c;

public class i extends RuntimeException {
    i(Throwable cause) {
        super(cause);
    }
}
