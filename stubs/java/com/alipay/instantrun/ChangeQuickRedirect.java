package com.alipay.instantrun;

/** Stand-in for the host's hot-patch redirect type. The module's redirect fields are never assigned. */
public interface ChangeQuickRedirect {
}
