package com.telvovik.clkgraphs.ChartScreen.chart_interfaces;

import com.telvovik.clkgraphs.ChartScreen.models.Element;

/** Guarantees the methods when working with elements  */
public interface EditElement {
    // Context: add a new element
    void addNewElement(Element element);

    // Context: set a new name value to element
    void setName(String element_id,String name);

    // Context: set a new color value to element
    void setColor(String element_id,String color);

    // Context: set a new type value to element
    void setType(String element_id, String type);

    // Context: remove an element from table
    void deleteElement(Element element);

    // Context: expand or collapse the graph
    void expandGraph(boolean expandGraph);

    // Context: refresh the list
    void refreshList();
}
