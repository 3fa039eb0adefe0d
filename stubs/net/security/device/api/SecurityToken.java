// Stand-in for Aliyun's device risk SDK: it is not on Maven Central and its tokens come from native code and a
// remote service.
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;
}
