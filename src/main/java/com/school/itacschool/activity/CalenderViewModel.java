/*
 * Declares a view model with no fields or methods of its own.
 */
package com.school.itacschool.activity;

import androidx.lifecycle.ViewModel;

public class CalenderViewModel extends ViewModel {
}
