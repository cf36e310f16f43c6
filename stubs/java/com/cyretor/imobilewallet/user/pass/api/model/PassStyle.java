package com.cyretor.imobilewallet.user.pass.api.model;

/** Stand-in for the pass server's pass artwork (image URLs). */
public class PassStyle {
    public String logo;
    public String strip;
}
