package channelprovider;

import jschannel.JsChannel;

/** Hands out a light browser's message channel. */
public class JsChannelProvider {

    public final JsChannel channel;

    public JsChannelProvider(JsChannel channel) {
        this.channel = channel;
    }
}
