/*
 * Empty class with no fields or methods.
 */
package com.school.itacschool.model;

public class Message {
}
