/*
 * Empty marker type with no members for implementers to provide.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface ICategory {
}
