/*
 * Declares a public class with no fields or methods.
 */
package com.ellenix.aml.admin.action.common;

public class TemplateListGetAction {

}
