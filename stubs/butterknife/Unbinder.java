// Stand-in for the view-binding library's Unbinder interface.
package butterknife;

public interface Unbinder {
    void unbind();
}
