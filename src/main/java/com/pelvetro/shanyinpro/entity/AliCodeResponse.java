package com.pelvetro.shanyinpro.entity;

/**
 * Payload of getAliYunSecret. No caller reads a member, so it is empty.
 */
public class AliCodeResponse {
}
