package com.alipay.android.hackbyte;

/** Stand-in for the host's class-verifier marker, named only in constructors and static blocks. */
public class ClassVerifier {
}
