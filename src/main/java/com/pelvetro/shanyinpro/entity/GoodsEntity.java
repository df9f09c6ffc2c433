package com.pelvetro.shanyinpro.entity;

/**
 * A goods item of a purchase. Only held in TransConst's map; no member is read.
 */
public class GoodsEntity {
}
