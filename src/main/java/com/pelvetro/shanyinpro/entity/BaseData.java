package com.pelvetro.shanyinpro.entity;

/**
 * Common base of response payloads. It adds no fields of its own.
 */
public class BaseData {
}
