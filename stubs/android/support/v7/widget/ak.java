// Stand-in for the support library's default item animator (obfuscated name): no animation.
package android.support.v7.widget;

public class ak extends RecyclerView.ItemAnimator {
}
