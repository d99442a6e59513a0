package com.pridarix.lib.network.entity;

/**
 * The user a register-and-login returns: the same fields as a login's.
 */
public class RegisterEntity extends LoginUserEntity {
}
