/*
 * Empty class used as a model type argument by screens that need none.
 */
package com.velrarex.tron_base.frame.base;

public class EmptyModel {
}
