/*
 * Holds the three required String navigation arguments of the rule logo list screen: title,
 * packageName and logo. They are read from a Bundle or a SavedStateHandle, each key checked in a
 * fixed order so that an absent or null value throws IllegalArgumentException, and they can be
 * written back to either form with toBundle or toSavedStateHandle. The Builder starts from
 * existing args or from three strings, rejects null in every setter, and build() copies its map
 * into a new instance. equals and hashCode compare the three values, so two args with the same
 * strings are interchangeable as map keys.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.lifecycle.SavedStateHandle;

public class RueLogoListFragmentArgs {
    /**
     * Keyed by "title", "packageName" and "logo"; every instance returned by fromBundle,
     * fromSavedStateHandle or Builder.build holds all three keys.
     */
    private final HashMap arguments = new HashMap();

    private RueLogoListFragmentArgs() {
    }

    /**
     * Copies the builder's map, so setters called on the builder after build() do not change this
     * instance.
     */
    private RueLogoListFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static RueLogoListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RueLogoListFragmentArgs rueLogoListFragmentArgs = new RueLogoListFragmentArgs();
        // The class loader is set on the Bundle before any key is read from it.
        bundle.setClassLoader(RueLogoListFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        } else {
            String value = bundle.getString("title");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                rueLogoListFragmentArgs.arguments.put("title", value);
                if (!bundle.containsKey("packageName")) {
                    throw new IllegalArgumentException("Required argument \"packageName\" is missing and does not have an android:defaultValue");
                } else {
                    value = bundle.getString("packageName");
                    if (value == null) {
                        throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
                    } else {
                        rueLogoListFragmentArgs.arguments.put("packageName", value);
                        if (!bundle.containsKey("logo")) {
                            throw new IllegalArgumentException("Required argument \"logo\" is missing and does not have an android:defaultValue");
                        } else {
                            value = bundle.getString("logo");
                            if (value == null) {
                                throw new IllegalArgumentException("Argument \"logo\" is marked as non-null but was passed a null value.");
                            } else {
                                rueLogoListFragmentArgs.arguments.put("logo", value);
                                return rueLogoListFragmentArgs;
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    public static RueLogoListFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        RueLogoListFragmentArgs rueLogoListFragmentArgs = new RueLogoListFragmentArgs();
        if (!savedStateHandle.contains("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        } else {
            String value = (String) savedStateHandle.get("title");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                rueLogoListFragmentArgs.arguments.put("title", value);
                if (!savedStateHandle.contains("packageName")) {
                    throw new IllegalArgumentException("Required argument \"packageName\" is missing and does not have an android:defaultValue");
                } else {
                    value = (String) savedStateHandle.get("packageName");
                    if (value == null) {
                        throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
                    } else {
                        rueLogoListFragmentArgs.arguments.put("packageName", value);
                        if (!savedStateHandle.contains("logo")) {
                            throw new IllegalArgumentException("Required argument \"logo\" is missing and does not have an android:defaultValue");
                        } else {
                            value = (String) savedStateHandle.get("logo");
                            if (value == null) {
                                throw new IllegalArgumentException("Argument \"logo\" is marked as non-null but was passed a null value.");
                            } else {
                                rueLogoListFragmentArgs.arguments.put("logo", value);
                                return rueLogoListFragmentArgs;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares presence and then value of each key in turn, title first; the first difference
     * makes the result false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RueLogoListFragmentArgs args = (RueLogoListFragmentArgs) o;
            if (this.arguments.containsKey("title") != args.arguments.containsKey("title")) {
                return false;
            } else {
                // Any title difference breaks out of this labeled block to the return false after
                // it; the other keys return false directly.
                titleMismatch:
                {
                    if (this.getTitle() != null) {
                        if (!this.getTitle().equals(args.getTitle())) {
                            break titleMismatch;
                        }
                    } else if (args.getTitle() != null) {
                        break titleMismatch;
                    }

                    if (this.arguments.containsKey("packageName") != args.arguments.containsKey("packageName")) {
                        return false;
                    } else {
                        if (this.getPackageName() != null) {
                            if (!this.getPackageName().equals(args.getPackageName())) {
                                return false;
                            }
                        } else if (args.getPackageName() != null) {
                            return false;
                        }

                        if (this.arguments.containsKey("logo") != args.arguments.containsKey("logo")) {
                            return false;
                        } else {
                            if (this.getLogo() != null) {
                                if (!this.getLogo().equals(args.getLogo())) {
                                    return false;
                                }
                            } else if (args.getLogo() != null) {
                                return false;
                            }

                            return true;
                        }
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Getters cast the stored value back to String; with the key absent they would return null
     * despite the annotation.
     */
    @NonNull
    public String getLogo() {
        return (String) this.arguments.get("logo");
    }

    @NonNull
    public String getPackageName() {
        return (String) this.arguments.get("packageName");
    }

    @NonNull
    public String getTitle() {
        return (String) this.arguments.get("title");
    }

    /**
     * Combines the three hashes with multiplier 31, an absent value counting as 0; with all three
     * absent the running result goes 1, 31, 961, 29791. Args that are equal hold equal strings and
     * so hash alike.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
        result = 31 * result + (this.getPackageName() != null ? this.getPackageName().hashCode() : 0);
        result = 31 * result + (this.getLogo() != null ? this.getLogo().hashCode() : 0);
        return result;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        }

        if (this.arguments.containsKey("packageName")) {
            bundle.putString("packageName", (String) this.arguments.get("packageName"));
        }

        if (this.arguments.containsKey("logo")) {
            bundle.putString("logo", (String) this.arguments.get("logo"));
        }

        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("title")) {
            savedStateHandle.set("title", (String) this.arguments.get("title"));
        }

        if (this.arguments.containsKey("packageName")) {
            savedStateHandle.set("packageName", (String) this.arguments.get("packageName"));
        }

        if (this.arguments.containsKey("logo")) {
            savedStateHandle.set("logo", (String) this.arguments.get("logo"));
        }

        return savedStateHandle;
    }

    @NonNull
    public String toString() {
        return "RueLogoListFragmentArgs{title=" + this.getTitle() + ", packageName=" + this.getPackageName() + ", logo=" + this.getLogo() + "}";
    }

    /**
     * Mutable copy of the arguments; setters return this for chaining and reject null.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Copies the given args' map, so editing the builder leaves those args unchanged.
         */
        public Builder(RueLogoListFragmentArgs args) {
            this.arguments.putAll(args.arguments);
        }

        /**
         * Checks title, packageName and logo in that order; the first null throws before the later
         * values are stored.
         */
        public Builder(@NonNull String title, @NonNull String packageName, @NonNull String logo) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                if (packageName == null) {
                    throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("packageName", packageName);
                    if (logo == null) {
                        throw new IllegalArgumentException("Argument \"logo\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("logo", logo);
                    }
                }
            }
        }

        @NonNull
        public RueLogoListFragmentArgs build() {
            return new RueLogoListFragmentArgs(this.arguments);
        }

        @NonNull
        public String getLogo() {
            return (String) this.arguments.get("logo");
        }

        @NonNull
        public String getPackageName() {
            return (String) this.arguments.get("packageName");
        }

        @NonNull
        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        /**
         * Replaces the stored logo; a null value throws and keeps the previous one.
         */
        @NonNull
        public RueLogoListFragmentArgs.Builder setLogo(@NonNull String logo) {
            if (logo == null) {
                throw new IllegalArgumentException("Argument \"logo\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("logo", logo);
                return this;
            }
        }

        @NonNull
        public RueLogoListFragmentArgs.Builder setPackageName(@NonNull String packageName) {
            if (packageName == null) {
                throw new IllegalArgumentException("Argument \"packageName\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("packageName", packageName);
                return this;
            }
        }

        @NonNull
        public RueLogoListFragmentArgs.Builder setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                return this;
            }
        }
    }

}
