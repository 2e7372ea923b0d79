/*
 * Loads a page's source text on a worker and delivers it to the owning wrapper as a message with
 * what 1000 and the text as obj. Standalone pages are first rewritten by preprocessTemplate. Three
 * checks decide where the message goes: whether the app is registered with WeexInstanceManager,
 * whether the JS framework is ready, and whether rendering is deferred. It is then either sent
 * straight to the wrapper's handler or queued in pendingMessages or pendingRegisterMessages for
 * later delivery.
 */
package io.dcloud.feature.weex;

import android.os.Message;

import io.dcloud.common.DHInterface.AppContext;
import io.dcloud.common.adapter.ui.webview.WebResourceLoader;
import io.dcloud.common.util.IOUtil;

import java.io.InputStream;
import java.util.List;

class StreamLoadTask implements Runnable {
    final WeexInstanceWrapper owner;

    StreamLoadTask(WeexInstanceWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WXBaseWrapper wrapper = this.owner;
        AppContext app = wrapper.app;
        // Without an app there is no app id to resolve the page path, so nothing is loaded.
        if (app != null) {
            InputStream streamLoad = WebResourceLoader.openStream(wrapper.pagePath, app.getAppId());
            if (streamLoad != null) {
                try {
                    // The bytes are decoded with the platform default charset.
                    String str = new String(IOUtil.readBytes(streamLoad));
                    if (this.owner.isStandalone) {
                        str = this.owner.preprocessTemplate(str);
                    }
                    Message message = new Message();
                    message.obj = str;
                    message.what = 1000;
                    // Send right away when possible, otherwise queue until the manager is ready
                    if (this.owner.isStandalone || WeexInstanceManager.getInstance().isRegistered(this.owner.app.getAppId())) {
                        List list;
                        // If the framework is not ready, the message is queued even when rendering
                        // would otherwise be allowed.
                        if (!WeexInstanceManager.getInstance().isJsFrameworkReady()) {
                            if (!this.owner.pendingMessages.contains(message)) {
                                list = this.owner.pendingMessages;
                                list.add(message);
                            }
                        } else if (!this.owner.deferRender || this.owner.isStandalone || this.owner.renderReady) {
                            this.owner.handler.sendMessage(message);
                        } else if (!this.owner.pendingMessages.contains(message)) {
                            list = this.owner.pendingMessages;
                            list.add(message);
                        }
                    } else if (!this.owner.pendingRegisterMessages.contains(message)) {
                        List list2 = this.owner.pendingRegisterMessages;
                        list2.add(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stream is closed after success and after a caught exception alike; an
                // exception skips delivery of that page.
                IOUtil.closeQuietly(streamLoad);
            }
        }
    }
}
