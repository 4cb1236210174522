// Stand-in for the app-compat activity; the fragment host does all it needs.
package a.b.h.a;

public class l extends a.b.g.a.f_2 {
}
