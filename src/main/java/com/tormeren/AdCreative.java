/*
 * Holds the serializable fields shared by parsed ad creatives (type, subtype, close delay and
 * container id) and leaves preparation, opt-out, parser class and ad type id to subclasses.
 * findCreativeParserClass finds a creative's parser class by reflecting on its public method
 * signatures, without creating an instance.
 */
package com.tormeren;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * AdCreative - representation of parsed ad creative.
 */
public abstract class AdCreative<P extends CreativeParser> implements AdParseResult, Serializable {
    /**
     * Fixed so that the serialized form's version id is this value rather than one computed from
     * the class.
     */
    private static final long serialVersionUID = 271343719259493143L;

    private long closeDelay;

    private String type;

    private String subType;

    private int containerId;

    /**
     * Search Creative implementation parser class.
     * @param iAdCreative creative class.
     * @return creative parser class.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Class<? extends CreativeParser> findCreativeParserClass(@NonNull Class<? extends AdCreative> iAdCreative) {
        try {
            // getMethods returns public methods, inherited ones included, such as the abstract
            // getParser declared here. Their order is not specified, so whichever match comes
            // first is returned.
            Method[] methods = iAdCreative.getMethods();
            int length = methods.length;

            for (int i = 0; i < length; ++i) {
                Method met = methods[i];
                Type rType = met.getGenericReturnType();
                // Looks for an instance method returning a type like Class<? extends SomeParser>,
                // which has one type argument: a wildcard with a single upper bound.
                if (rType != null && rType instanceof ParameterizedType && !Modifier.isStatic(met.getModifiers())) {
                    Type[] atArgs = ((ParameterizedType) rType).getActualTypeArguments();
                    if (atArgs.length == 1 && atArgs[0] instanceof WildcardType) {
                        Type[] wtBounds = ((WildcardType) atArgs[0]).getUpperBounds();
                        if (wtBounds.length == 1) {
                            // For Class<?> the bound is Object and fails the check below. A bound
                            // that is not a Class makes this cast throw, which the catch turns
                            // into a null result for the whole search.
                            Class parserCls = (Class) wtBounds[0];
                            if (CreativeParser.class.isAssignableFrom(parserCls)) {
                                return parserCls;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // a failed reflective lookup means no parser class is found
        }

        return null;
    }

    public static Class<? extends CreativeParser> getP() {
        return null;
    }

    @NonNull
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public String getSubType() {
        return this.subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public long getCloseDelay() {
        return this.closeDelay;
    }

    public void setCloseDelay(long closeDelay) {
        this.closeDelay = closeDelay;
    }

    public int getContainerId() {
        return this.containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @WorkerThread
    public abstract boolean prepare(@NonNull Context ctx);

    public abstract boolean containsOptOut();

    public abstract Class<? extends CreativeParser> getParser();

    public abstract int getAdTypeId();
}
