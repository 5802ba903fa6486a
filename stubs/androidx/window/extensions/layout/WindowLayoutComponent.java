// Stand-in for the window extensions' WindowLayoutComponent, which a device's vendor ships and no
// registry serves: the foldable-layout component that StickerManager's type-4 constructor takes.
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
}
