package app.feedback.model;

import java.io.Serializable;

/** Defines a general feedback sender */
public interface Feedback extends Serializable {}
