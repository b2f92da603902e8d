package com.school.itacschool.model;

/**
 * Body and reply type of CreateAlertPoint, an interface nothing calls; it carries no fields.
 */
public class PostTest {
}
