/*
 * An empty class with no fields or methods.
 */
package com.telvovik.clkgraphs.views.models;

public class CombinedPeriodItem {
}
