/*
 * Contract for a presenter that receives integer-coded events and can return an instance of
 * itself.
 */
package com.belvatix.uustore.view;

public interface IDrawerPresenter {
    void dispatchEvent(int typeCode, int value);

    IDrawerPresenter getInstance();
}
