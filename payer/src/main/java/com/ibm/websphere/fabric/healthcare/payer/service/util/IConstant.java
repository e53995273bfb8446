package com.ibm.websphere.fabric.healthcare.payer.service.util;

/**
 * Marks the payer services and their utilities. It holds no constants:
 * each class keeps its own.
 *
 */
public interface IConstant {
}
