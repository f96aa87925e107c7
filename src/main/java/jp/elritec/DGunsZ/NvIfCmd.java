/*
 * Declares an empty public class with no fields or methods.
 */
package jp.elritec.DGunsZ;

public class NvIfCmd {
}
