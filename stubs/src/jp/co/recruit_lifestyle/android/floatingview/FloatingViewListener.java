/*
 * Stand-in for FloatingViewListener of the recruit-lifestyle FloatingView library, which no registry
 * serves. ChatHeadService implements it to learn that the user dropped its icon on the trash.
 */
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {

    /** The floating view was dropped on the trash and has been taken off the screen. */
    void onFinishFloatingView();
}
