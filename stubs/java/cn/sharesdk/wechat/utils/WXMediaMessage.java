// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: no share or sign-in service is
// reachable here, so a sign-in is allowed at once with an account of this phone, and a share is done.
// A message WeChat hands to the app, with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    /** Kind-specific content of a message. */
    public interface IMediaObject {
    }
}
