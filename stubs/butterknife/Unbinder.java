// Stand-in for ButterKnife 8.x/10.x's butterknife.Unbinder (butterknife-runtime).
package butterknife;

/** Clears the views and listeners that a binding set on its target. */
public interface Unbinder {
    void unbind();

    /** Returned by ButterKnife.bind when the target class has no binding. */
    Unbinder EMPTY = () -> { };
}
