// Stand-in for ButterKnife: it is served only as an Android archive (AAR), which a Maven build cannot put on its
// compile path.
package butterknife;

/**
 * No EMPTY constant, unlike ButterKnife's Unbinder.
 */
public interface Unbinder {
    void unbind();
}
