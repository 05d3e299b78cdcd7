/*
 * Minimal contract for a view that can be shown and hidden.
 */
package doc;

public interface ViewBaseAction {

    void show();

    void hide();

}
