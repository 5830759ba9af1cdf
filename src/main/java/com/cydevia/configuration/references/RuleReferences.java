package com.cydevia.configuration.references;

/**
 * Contains only constant values of rules and rule instances.
 * 
 */
public interface RuleReferences {

    // Rules with Coding Guidelines Readable precondition

    // /////////////////////////////////////////////
    // Id of The instance of Coding Guidelines rule
    // /////////////////////////////////////////////
    // Can pass a class to rule common configuration file which takes
    // fail/success decision for simplest cases where it
    // is possible to create common rule flow on an
    // abstract level. If a rule fits that flow it is not
    // necessary to create a class and only class name
    // should be set here. If created class fits the
    // flow then rule id will be enough.

    String RULE_INSTANCE_ID_CODING_GUIDE_LINES = "CodingGuidelines";

    // /////////////////////////////////
    // ID of Coding Guidelines rule
    // ////////////////////////////////

    /**
     * Ensure that coding guidelines exist.
     */
    String RULE_ID_CODING_GUIDE_LINES_EXISTENCE = "CodingGuidelinesExistence";

    // /////////////////////////////////////////////////////////
    // Id of The instance of Release Planning rule
    // //////////////////////////////////////////////////////////
    // Can pass a class to rule common configuration file which takes
    // fail/success decision for simplest cases where it
    // is possible to create common rule flow on an
    // abstract level. If a rule fits that flow it is not
    // necessary to create a class and only class name
    // should be set here. If created class fits the
    // flow then rule id will be enough.

    /**
     * Precondition requires field Unit Test.
     */
    String RULE_INSTANCE_ID_RELEASE_PLANNING = "ReleasePlanning";

    // /////////////////////////////////
    // ID of Release Planning rule
    // ////////////////////////////////

    /**
     * Ensure that user stories that are planned to be developed soon are
     * separated into iterations.
     */
    String RULE_ID_CURRENT_RELEASE_PLANNING = "CurrentReleasePlanning";

    /**
     * ID of the instance of Split releases rule.
     */
    String RULE_INSTANCE_ID_SPLIT_RELEASES = "SplitReleases";

    /**
     * Ensure that releases which can not be developed in one iteration are
     * split into iterations.
     */
    String RULE_ID_SPLIT_RELEASES_TO_ITERATIONS = "SplitReleasesToIterations";

    // /////////////////////////////////////////////////
    // end of Release planning rules configuration
    // ////////////////////////////////////////////////

    // ////////////////////////////////////////////////////
    // Configuration Id for release plan existence rule
    // ///////////////////////////////////////////////////

    /**
     * This ID should be used at least for two instances of the rule which use
     * two different rule preconditions: "Project have Field Risk" and "Project
     * do not have Field Risk".
     */
    String RULE_INSTANCE_ID_RELEASE_PLAN_EXISTENCE = "ReleasePlanExistence";

    // /////////////////////////////////
    // ID of Release plan existence rule
    // ////////////////////////////////

    /**
     * We need a plan just to have something to compare our progress with.
     */
    String RULE_ID_RELEASE_PLAN_EXISTENCE = "ReleasePlanExistence";

    // //////////////////////////////////////////////////////////////
    // Id of The instance of Iteration Planning rule
    // /////////////////////////////////////////////////////////////
    // Can pass a class to rule common configuration file which takes
    // fail/success decision for simplest cases where it
    // is possible to create common rule flow on an
    // abstract level. If a rule fits that flow it is not
    // necessary to create a class and only class name
    // should be set here. If created class fits the
    // flow then rule id will be enough.

    /**
     * This precondition does not use additional properties. Rule is
     * instantiated in case if neither SPIKE_SOLUTION_TYPE nor USER_STORY_TYPE
     * is defined.
     */
    String RULE_INSTANCE_ID_SPECIFIC_WORKITENS_CREATED_ON_TIMEPOINTS = "SpecificWorkitemsCreatedOnTimepoints";

    // /////////////////////////////////
    // ID of Iteration Planning rule
    // ////////////////////////////////

    /**
     * "We re-plan quite often so that every iteration has an iteration plan.
     * Every re-plan results in an adjust-iteration-plan that dramatically
     * reveals how little we know about our plans."
     */
    String RULE_ID_ITERATION_PLANNING_ORGANIZATION = "IterationPlanningOrganization";

    /**
     * Ensure that if task and story are planned to a specific iteration only,
     * then corresponding task effort estimate is saved by story effort
     * estimate.
     */
    String RULE_INSTANCE_ID_KEEP_VELOCITY = "KeepVelocity";

    // ///////////////////////////////////
    // ID of Keep velocity rule
    // /////////////////////////////////////

    /**
     * Always calculate available velocity according to actual hours
     * information.
     */
    String RULE_ID_KEEP_PROJECT_VELOCITY = "KeepProjectVelocity";

    /**
     * ID of the instance of Iteration duration consistency rule. This rule
     * requires Work Item type new properties are declared in the properties
     * file. Rule instance is created for those Work Item types for which new
     * properties are set.
     */
    String RULE_INSTANCE_ID_CONSISTENT_ITERATION_DURATION = "ConsistentIterationDuration";

    /**
     * Ensure that iteration durations are the same. Work Item Type by which the
     * rule is tested is sent through rule dynamic properties.
     */
    String RULE_ID_RIGHT_ITERATION_DURATION = "RightIterationDuration";

    /**
     * ID of The instance of Correct user stories rule. This rule requires
     * Customer and Developer to be declared as roles in at least one project in
     * the list of configuration projects. Rule instance is created in case when
     * those roles are declared.
     */
    String RULE_INSTANCE_ID_CORRECT_USER_STORIES = "CorrectUserStories";

    // /////////////////////////////////////
    // ID of Correct user stories rule
    // /////////////////////////////////////

    /**
     * Ensure that user stories are correctly created (by Customer).
     */
    String RULE_ID_CORRECTLY_CREATED_USER_STORIES = "CorrectlyCreatedUserStories";

    /**
     * This ID should be used at least for two instances of the rule: "Project
     * have Field Risk" and "Project do not have Field Risk".
     */
    String RULE_INSTANCE_ID_USER_STORIES_CORRECT_ESTIMATION = "UserStoriesCorrectEsimation";

    // ///////////////////////////////////////////////
    // ID of User story correct estimation rule
    // //////////////////////////////////////////////

    /**
     * Ensure that user stories are correctly estimated by both parties so that
     * the effort used for the task is corresponding to the task effort
     * estimate.
     */
    String RULE_ID_USER_STORIES_CORRECT_ESTIMATION = "UserStoriesCorrectEsimation";

    /**
     * The ID of the instance of Correctly estimated tasks rule.
     */
    String RULE_INSTANCE_ID_TASKS_CORRECT_ESTIMATION = "TaskCorrectEsimation";

    // ////////////////////////////////////////////////
    // ID of Task correct estimating rule
    // ///////////////////////////////////////////

    /**
     * Ensure that tasks are correctly estimated by developer.
     */
    String RULE_ID_TASKS_CORRECT_ESTIMATING = "TaskCorrectEsimation";

    /**
     * The ID of the instance of User Story to Task Relation Rule. Expects that
     * all Work Item Types, Roles and Record Types properties are present in the
     * configuration properties file.
     */
    String RULE_INSTANCE_ID_USER_STORY_TO_TASK_RELATION = "UserStoryToTaskRelation";

    // ////////////////////////////////////////////////
    // ID of User Story to Task relation rule
    // ///////////////////////////////////////////

    /**
     * Ensure that user stories have decomposition into corresponding tasks.
     * This is necessary to ensure that user story has a precise plan and
     * milestones.
     */
    String RULE_ID_USER_STORY_TO_TASK_TRACEABILITY = "UserStoryToTaskDetalization";

    /**
     * The same instance id is used for two instances of User Story To
     * Acceptance Test Relation rule where one checks for their existence and
     * others for absence.
     */
    String RULE_INSTANCE_ID_USER_STORY_TO_ACCEPTANCE_TESTS_RELATION = "UserStoryToAcceptanceTestRelation";

    // //////////////////////////////////////
    // ID of Create acceptance test rule
    // //////////////////////////////////////

    /**
     * Ensure that acceptance test(s) are written for User Story.
     */
    String RULE_ID_CREATE_ACCEPTANCE_TEST = "CreateAcceptanceTest";

    /**
     * Requires existence of defined tasks (or else precondition), estimation
     * units and estimated value.
     */
    String RULE_INSTANCE_ID_UNMODIFIED_TASK_USER_STORY_ESTIMATES = "UnmodifiedTaskUserStoryEstimates";

    // ////////////////////////////////////////////////////////////
    // ID for rule for tracking change in task estimate and user story estimate
    // ////////////////////////////////////////////////////////////////////

    /**
     * Ensure that effort and hours does not change after first calculation.
     */
    String RULE_ID_NOT_CHANGED_TASK_USER_STORY_ESTIMATES = "NotChangedTaskUserStoryEstimates";

    // ////////////////////////////////////////////////////////////
    // ID for rule for task move analysis
    // ///////////////////////////////////////////////////////////

    /**
     * Ensure that task do not move too much from release to release.
     */
    String RULE_INSTANCE_ID_MOVE_PEOPLE = "MovePeople";

    /**
     * Do not move people around.
     */
    String RULE_ID_MOVE_PEOPLE_AROUND = "MovePeopleAround";

    /**
     * Ensure that unit tests exist.
     */
    String RULE_INSTANCE_ID_TESTS_EXISTENCE = "TestsExistence";

    // ///////////////////////////////////////////////
    // ID of Tests in place rule
    // ///////////////////////////////////////////////

    /**
     * Ensure that unit tests were successful during the last test execution.
     */
    String RULE_ID_TESTS_IN_PLACE = "TestsInPlace";

    // ///////////////////////////////////////////////
    // Unit tests instances and rules
    // ///////////////////////////////////////////////

    /**
     * Rule checks that tests ratio is in acceptable range.
     */
    String RULE_INSTANCE_ID_TEST_RATIO = "TestRatio";

    /**
     * Ensure that tests success ratio is 100%, because tests are also used for
     * documentation reasons.
     */
    String RULE_ID_TEST_SUCCESS_RATIO = "TestSuccessRatio";

    /**
     * This is a base for not covered rule. Rule takes minimum line coverage
     * threshold and rule constructor takes MIN_COVERAGE value. If
     * percentageWarrningBorder is specified then Warnings for not covered cases
     * created.
     */
    String RULE_INSTANCE_ID_NOT_COVERED_CHECKER = "NotCoveredChecker";

    /**
     * Ensure that all complex code is covered tests.
     */
    String RULE_ID_NOT_COVERED = "not-covered";

    /**
     * This is a base for 'indirect tests' that is obsolete. To be revised and
     * then removed
     */
    String RULE_INSTANCE_ID_INDIRECT_TESTS = "IndirectTests";

    /**
     * Ensure that all code is being tested directly to ensure proper testing
     * granularity.
     */
    String RULE_ID_INDIRECTLY_TESTED = "indirectly-tested";

    /**
     * This is a base for 'test-first' that is obsolete. To be revised and then
     * removed
     */
    String RULE_INSTANCE_ID_TEST_FIRST = "TestFirst";

    // ///////////////////////////////////////
    // ID of Test first rule
    // ///////////////////////////////////////

    /**
     * Ensure that features are first tested before development. Implementation
     * is not done as unit test rule, because different classes are used.
     */
    String RULE_ID_TEST_FIRST = "test-first";

    // ///////////////////////////////////////
    // ID of Test coverage rule
    // ///////////////////////////////////////

    /**
     * This is a base for test-coverage that is obsolete. To be revised and then
     * removed.
     */
    String RULE_INSTANCE_ID_TEST_COVERAGE_VIOLATION = "TestCoverageViolation";

    /**
     * Ensure that new code has acceptable level of test coverage. Implementation
     * is not done as unit test rule, because different classes are used.
     */
    String RULE_ID_TEST_COVERAGE = "TestCoverage";

    /**
     * ID of the rule for Continuous integration process rule instances
     */
    String RULE_INSTANCE_ID_CONTINOUOS_INTEGRATION = "ContinuousIntegration";

    /**
     * ID of the rule for Often integration rule
     */
    String RULE_ID_OFTEN_INTEGRATION = "OftenIntegration";

    // /////////////////////////////////////////
    // Accounts for Work Item Existence in the system
    // /////////////////////////////////////////

    /**
     * Ensure that Work Item (at least User Stories) are being developed.
     */
    String RULE_INSTANCE_ID_ENOUGH_USER_STORIES_NUMBER = "EnoughUserStoriesNumber";

    /**
     * Ensure that user story number is in range.
     */
    String RULE_ID_CORRECT_USER_STORIES_NUMBER = "CorrectUserStoriesNumber";

    // /////////////////////////////////
    // ID of Workitems Existence rule
    // ////////////////////////////////

    /**
     * ID of the instance of Unfinished Work Items rule.
     */
    String RULE_INSTANCE_ID_UNFINISHED_WORK_ITEMS = "UnfinishedWorkitems";

    /**
     * Ensure that all Work Items (at least User Stories) are finished by the
     * end of each iteration.
     */
    String RULE_ID_UNFINISHED_WORK_ITEMS = "UnfinishedWorkitems";

    // /////////////////////////////////////////////////////////
    // System Metaphor instance rule preconditions
    // /////////////////////////////////////////////////////////

    // precondition for applicability is empty

    // //////////////////////////////
    // ID of system metaphor rule
    // //////////////////////////////
    String RULE_INSTANCE_ID_SYSTEM_METAPHOR = "SystemMetaphor";

    // ///////////////////////////////
    // ID of choose system metaphor rule
    // //////////////////////////////
    String RULE_ID_CHOOSE_SYSTEM_METAPHOR = "ChooseSystemMetaphor";

    // ///////////////////////////////////////////////////
    // Id of Early planning rule
    // ///////////////////////////////////////////////////

    // no arguments for rule to be applicable
    String RULE_INSTANCE_ID_EARLY_PLANNING = "EarlyPlanning";

    // ////////////////////////////////////////
    // ID of Task In advance rule
    // ///////////////////////////////////////

    /**
     * Ensure that tasks are written in advance (by developer for engineering
     * practice monitoring purpose). Which means that tasks undergone early
     * planning
     */
    String RULE_ID_TASK_IN_ADVANCE = "TaskInAdvance";

    // ///////////////////////////////////////
    // Id of Change timepoint plan rule
    // //////////////////////////////////////
    String RULE_INSTANCE_ID_CHANGE_TIMEPOINT_PLAN = "ChangeTimepointPlan";

    // ///////////////////////////////////
    // ID of Change iteration plan rule
    // ///////////////////////////////////
    String RULE_ID_CHANGE_ITERATION_PLAN = "ChangeIterationPlan";

    // ///////////////////////////////////
    // Code ownership second level rules configuration
    // ///////////////////////////////////

    String RULE_INSTANCE_ID_CODE_OWNERSHIP = "CodeOwnership";

    /**
     * ID of the 'Code ownership' rule.
     */
    String RULE_ID_COLLECTIVE_CODE_OWNERSHIP = "CollectiveCodeOwnership";

    // /////////////////////////////
    // ID Often build rule
    // /////////////////////////////
    String RULE_INSTANCE_ID_REGULAR_BUILDS = "RegularBuilds";

    /**
     * This is the rule id for the RegularBuilds instance above. The two strings differ, so one
     * cannot be used in place of the other. Interface String constants are compile-time constants
     * copied into the classes that use them, so a changed value takes effect only after those
     * classes are recompiled.
     */
    String RULE_ID_OFTEN_BUILDS = "OftenBuilds";

    // ///////////////////////////////////////    
    //  Work Item Existence Rules
    // //////////////////////////////////////

    /**
     * This is a base for Work Item existence rule that in turn is implemented
     * in children by concrete preconditions for each Work Item Type.
     */
    String RULE_INSTANCE_ID_WORKITEM_EXISTENCE = "WorkitemExistence";

    /**
     * This is one of the rule ids grouped under the WorkitemExistence instance.
     */
    String RULE_ID_USER_STORIES_EXISTENCE = "UserStoriesExistence";

    /**
     * This is another rule id under the WorkitemExistence instance, alongside user stories and
     * acceptance tests.
     */
    String RULE_ID_TASK_EXISTENCE = "TaskExistence";

    /**
     * Ensure that there are acceptance tests for User Stories.
     */
    String RULE_ID_ACCEPTANCE_TEST_EXISTENCE = "AcceptanceTestsExistence";

    // /////////////////////////////////////////////////////
    // Iteration Planning rule Instances and preconditions
    // /////////////////////////////////////////////////////
    // Can pass a class to rule common configuration file which takes
    // fail/success decision for simplest cases where it
    // is possible to create common rule flow on an
    // abstract level. If a rule fits that flow it is not
    // necessary to create a class and only class name
    // should be set here. If created class fits the
    // flow then rule id will be enough.
    String RULE_INSTANCE_ID_ITERATION_PLANNING = "IterationPlanning";

    /**
     * This rule id pairs with the IterationPlanning instance above. It is distinct from
     * RULE_ID_CURRENT_RELEASE_PLANNING, though the names are close.
     */
    String RULE_ID_CURRENT_ITERATION_PLANNING = "CurrentIterationPlanning";

    // /////////////////////////////////
    // ID of Spike Solutions rule
    // ////////////////////////////////

    /**
     * The same rule instance is used for rules where Spike solutions exist and
     * where they do not. They differ in precondition.
     */
    String RULE_INSTANCE_ID_SPIKE_SOLUTION = "SpikeSolution";

    /**
     * Ensure that 'Spike solution' is written to persist overcome technical and
     * process difficulties. This should be done at the beginning of the project
     * so that Developer and Customer feel safe that their team is able to deliver
     * the project.
     */
    String RULE_ID_SPIKE_SOLUTION = "SpikeSolution";

    // ///////////////////////////////////////
    // ID of Starffed project team rule
    // ///////////////////////////////////////

    /**
     * ID of the instance of Staffed project team rule.
     */
    String RULE_INSTANCE_ID_PROJECT_TEAM = "ProjectTeam";

    /**
     * Ensure that user stories that planned for current release are being
     * implemented by staffed project team.
     */
    String RULE_ID_STAFFED_PROJECT_TEAM = "StaffedProjectTeam";

    // ///////////////////////////////////////
    // Failed acceptance test instance rule preconditions
    // ///////////////////////////////////////

    /**
     * ID of The instance of Failed acceptance test rule.
     */
    String RULE_INSTANCE_ID_FAILED_ACCEPTANCE_TESTS = "FailedAcceptanceTests";

    /**
     * Ensure that planning test failures are caught at the planning stage of
     * the iteration, not as unpredictable testing results.
     */
    String RULE_ID_PLANNING_FAILED_ACCEPTANCE_TESTS = "PlanningFailedAcceptanceTests";

    // ///////////////////////////////////////
    // Failed automatic test instance rule preconditions
    // ///////////////////////////////////////

    /**
     * ID of the instance of Failed automatic tests rule.
     */
    String RULE_INSTANCE_ID_FAILED_AUTOMATIC_TESTS = "FailedAutomaticTests";

    // ///////////////////////////////////////
    // Plan Failed automatic tests rule
    // ///////////////////////////////////////

    /**
     * Ensure that tests that may fail during execution are detected at planning
     * level.
     */
    String RULE_ID_PLANNING_FAILED_AUTOMATIC_TESTS = "PlanningFailedAutomaticTests";

    // ///////////////////////////////////////
    // Use Simple design
    // ///////////////////////////////////////

    /**
     * Ensure that design is simple.
     */
    String RULE_ID_USE_SIMPLE_DESIGN = "UseSimpleDesign";

    // ///////////////////////////////////////
    // Optimize last
    // ///////////////////////////////////////

    /**
     * Ensure that source code configuration management tools are being used to
     * chose the fast tool among those which are possible to use.
     */
    String RULE_ID_OPTIMIZE_LAST = "OptimizeLast";

    /**
     * ID of NO added functionality rule
     */
    String RULE_ID_NO_ADDED_FUNCTIONALITY = "NoAddedFunctionality";

    // ///////////////////////////////////////
    // Use Refactor
    // ///////////////////////////////////////

    /**
     * Ensure that if design issues are found, they immediately get improved.
     */
    String RULE_ID_USE_REFACTOR = "UseRefactor";

    /**
     * Ensure that every time high severity issues in source code do not exist
     * for 2 weeks, that someone is assigned for a pair programming.
     */
    String RULE_ID_PAIR_PROGRAMMING = "PairProgrammimg";

    /**
     * In case if overtime work time of a week + remaining working week days
     * surpass the threshold rule fails.
     */
    String RULE_ID_NO_OVETIME = "NoOvertime";

    // //////////////////////////////////////
    // Sequential integration
    // //////////////////////////////////////

    /**
     * Ensure that the project avoids extensive merging for each developer's
     * change by performing priority control for each repository commit.
     */
    String RULE_ID_SEQUENTIAL_INTEGRATION = "SequentialIntegration";

    /**
     * ID for Daily Standup meetings rule.
     */
    String RULE_ID_DAILY_STANDUP_MEETINGS = "DailyStandupMeetings";

    /**
     * CRC Cards
     */
    String RULE_ID_CRC_CARDS = "CRCCards";

    // ////////////////////////////////////////////////
    // Rule Id of Releases requiring one more iteration instance rule
    // ////////////////////////////////////////////////

    String RULE_INSTANCE_ID_RELEASES_UNFINISHED_USER_STORIES = "ReleasesUnfinishedUserStories";

    /**
     * Ensure that there are no releases with One More Iteration mode.
     */
    String RULE_ID_UNFINISHED_USER_STORIES = "UnfinishedUserStories";

}
