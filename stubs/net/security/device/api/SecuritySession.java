// Stand-in for Aliyun's device risk SDK: it is not on Maven Central and its sessions come from native code and a
// remote service.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;
}
