package de.solnotor.clustermanager.cluster.statusfile;

import io.micronaut.context.AbstractInitializableBeanDefinition;
import io.micronaut.context.AbstractInitializableBeanDefinitionAndReference;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.condition.Condition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * $StatusFileContext$Definition - Bean definition for de.solnotor.clustermanager.cluster.statusfile.StatusFileContext.
 */
@Generated(
        service = "io.micronaut.inject.BeanDefinitionReference"

)

public class $StatusFileContext$Definition extends AbstractInitializableBeanDefinitionAndReference {
    public static final AnnotationMetadata $ANNOTATION_METADATA =

            new DefaultAnnotationMetadata(
                    Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
                    Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),
                    Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())),

                    Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),

                    Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")),
                    false,
                    false
            );

    private static final Throwable $FAILURE;
    private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;
    private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

    static {
        Throwable failure = null;
        try {
            // MethodReference to construct the bean definition
            $CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(de.solnotor.clustermanager.cluster.statusfile.StatusFileContext.class, "<init>", null, null

            )

            ;
        } catch (Throwable e) {
            failure = e;
            $CONSTRUCTOR = null;
        }
        $FAILURE = failure;

        $INFO = new PrecalculatedInfo(
                Optional.empty(),
                false,
                false,
                true,
                false,
                false,
                false,
                false,
                false
        );

    }

    /**
     * Default constructor.
     */
    public $StatusFileContext$Definition() {
        this(de.solnotor.clustermanager.cluster.statusfile.StatusFileContext.class, $CONSTRUCTOR);
    }

    /**
     * Constructor for type and default constructor.
     *
     * @param type                   The bean type
     * @param methodOrFieldReference The default constructor
     */
    protected $StatusFileContext$Definition(Class type,
                                            MethodOrFieldReference methodOrFieldReference
    ) {
        super(
                type, methodOrFieldReference, $ANNOTATION_METADATA, null, null, null, null, null,
                $INFO, new Condition[0], new Condition[0], $FAILURE
        );
    }

    @Override
    public Object instantiate(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext) {
        StatusFileContext instance = new StatusFileContext();
        return inject($beanResolutionContext, $beanContext, instance);
    }

    @Override
    public Object inject(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext, Object instance) {
        StatusFileContext $bean = (StatusFileContext) instance;
        return super.inject($beanResolutionContext, $beanContext, instance);
    }

    static AnnotationClassValue $micronaut_load_class_value_0() {
        AnnotationClassValue $acv;
        try {
            $acv = new AnnotationClassValue(Singleton.class);
        } catch (Throwable e) {
            $acv = new AnnotationClassValue("jakarta.inject.Singleton");
        }
        return $acv;
    }

    @Override
    public BeanDefinition load() {
        return new $StatusFileContext$Definition();
    }

    @Override
    public boolean isEnabled(BeanContext $beanContext) {
        return true;
    }

    @Override
    public boolean isEnabled(BeanContext $beanContext, BeanResolutionContext $beanResolutionContext) {
        return true;
    }
}
