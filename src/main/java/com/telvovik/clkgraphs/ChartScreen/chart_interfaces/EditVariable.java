package com.telvovik.clkgraphs.ChartScreen.chart_interfaces;

/** Guarantees the methods when working with variables */
public interface EditVariable {

    // Context: add a new variable
    void addVariable(String newName);

    // Context: rename a variable
    void changeVariable(String beforeName,String afterName);

    // Context: set the value of an element for a variable
    void changeValue(String element,String variable,double value);

    // Context: remove a variable
    void deleteVariable(String variable);

    // Context: check the elements
    void checkElements();
}
