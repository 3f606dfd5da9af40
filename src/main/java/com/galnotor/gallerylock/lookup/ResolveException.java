/*
 * Unchecked exception that carries no message or extra fields.
 */
package com.galnotor.gallerylock.lookup;

@SuppressWarnings("serial")
public class ResolveException extends RuntimeException {
}
