/*
 * Holds two parallel static arrays of eleven names and eleven drawable ids. Every drawable is the
 * same student image, and index i of one array belongs with index i of the other.
 */
package com.school.itacschool.schoolList;

import com.school.itacschool.R;

public class MyData {



    static String[] nameArray = {"Aaron", "Bella", "Carl",
            "Dina", "Eric", "Fiona", "Gary",
            "Hana", "Ivan","Jade","Kyle"};



    static Integer[] drawableArray = {R.drawable.student, R.drawable.student,
            R.drawable.student, R.drawable.student, R.drawable.student,
            R.drawable.student, R.drawable.student, R.drawable.student,
            R.drawable.student,R.drawable.student,R.drawable.student};
}
