// Stand-in for the object database's managed-proxy interface; no object is ever one here.
package d.a.f0;

public interface o {
    void b();
}
