package app.main.core.player.render;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/**
 * The render views the players draw into.
 */
public class RenderViewFactories {

    /**
     * Every call makes a new texture view factory, which draws into a view that moves and scales
     * with the layout.
     */
    public static RenderViewFactory createRenderViewFactory() {
        return TextureRenderViewFactory.create();
    }
}
