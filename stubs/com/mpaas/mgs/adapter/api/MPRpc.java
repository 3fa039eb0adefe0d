// Stand-in for the mPaaS RPC client: Alipay serves mPaaS only from its own Android (AAR) repository, and the
// gateway is a remote service. The proxy posts each call to the gateway URL in System property "mpaas.rpc.gateway".
package com.mpaas.mgs.adapter.api;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.framework.service.annotation.OperationType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MPRpc {

    /**
     * Each call of the proxy blocks on the caller's thread. It sends the argument's public field
     * {@code _requestBody} as JSON with the header "Operation-Type" set to the method's
     * {@link OperationType}, and answers the body as a String or parsed into the return type.
     * A non-2xx status or an IO error throws a RuntimeException.
     */
    public static <T> T getRpcProxy(Class<T> clazz) {
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String operationType = method.getAnnotation(OperationType.class).value();
                        Object requestBody = args[0].getClass().getField("_requestBody").get(args[0]);
                        String body = post(operationType, JSON.toJSONString(requestBody));
                        if (method.getReturnType() == String.class) {
                            return body;
                        }
                        return JSON.parseObject(body, method.getReturnType());
                    }
                }));
    }

    private static String post(String operationType, String json) {
        String gateway = System.getProperty("mpaas.rpc.gateway", "https://mgw.example/mgw.htm");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(gateway).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Operation-Type", operationType);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status < 200 || status > 299) {
                    throw new RuntimeException("mPaaS RPC " + operationType + " answered HTTP " + status);
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new RuntimeException("mPaaS RPC " + operationType + " failed", e);
        }
    }
}
