package it.welletor.si.mas.exception;

/**
 * A simple exception that is raised when is required a non-existent Web Service.
 * 
 *
 */
public class WSNotFoundException extends Exception {

}
