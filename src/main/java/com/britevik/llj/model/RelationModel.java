package com.britevik.llj.model;

/**
 * A relation option of a social contact (Tool/TermInfo). Nothing reads its fields yet, so it
 * carries none.
 */
public class RelationModel {
}
