// Stand-in for mPaaS RPC annotations: Alipay serves mPaaS only from its own Android (AAR) repository, not Maven Central.
// Kept at run time because the MPRpc stand-in reads it.
package com.alipay.mobile.framework.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationType {
    String value();
}
