/*
 * Declares an empty class that has no fields and no methods.
 */
package com.britevik.llj.fragment.person;

public class ImagePagerActivity
{
}
