package com.telvovik.clkgraphs.ChartScreen.chart_interfaces;

/** Guarantees the methods when working with variables */
public interface EditVariable {

    // Context: add a new variable
    void addVariable(String newName);

    // Context: rename a variable
    void changeVariable(String variable_id,String newName);

    // Context: set the value of an element for a variable
    void changeValue(String element_id,String variable_id,double value);

    // Context: remove a variable
    void deleteVariable(String variable_id);

    // Context: check the elements
    void checkElements();
}
