package com.britevik.llj.model;

/**
 * A Taobao record sent for the Taobao certification. No caller builds one yet, so it carries no
 * fields.
 */
public class TaoBaoModel {
}
