package com.alipay.mobile.commonbiz.error;

/** Stand-in for the host's error interaction model (how to show an error); the module only passes it along. */
public class ErrorInteractionModel {
}
