/*
 * Declares Result as an empty class with no members.
 */
package br.com.bramelor.data

class Result
