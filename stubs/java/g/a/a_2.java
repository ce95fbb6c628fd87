// Stand-in for the runtime-permission helper library: a pending permission request, a() runs it.
package g.a;

public interface a_2 {
    void a();
}
